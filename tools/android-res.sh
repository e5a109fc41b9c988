#!/usr/bin/env bash
# Build step that pom.xml runs in generate-sources, with target/ as its argument: unpacks the
# library AARs that Maven copied (classes into target/classes or target/test-classes) and runs
# Debian's aapt on the app's res and the libraries' res, making R.java for the app and each
# library package and the resources file that Robolectric loads.
set -euo pipefail
target=$1
gen=$target/generated-sources/r
work=$target/aar/unpacked
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"
res=() packages=()
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$scope" = main ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -e "src/main/java/${pkg//.//}/R.java" ] || packages+=("$pkg")
    [ -d "$dir/res" ] || continue
    # aapt knows the API 29 framework: drop what is newer and what only aapt2 reads.
    find "$dir/res" -maxdepth 1 -type d \( -name '*-v3[0-9]' -o -name '*-v[4-9][0-9]' \) -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -exec perl -0pi -e '
      s/\s*android:lStar="[^"]*"//g;
      s/\s*<attr name="android:lStar"\s*\/>//g;
      s/<id name=/<item type="id" name=/g;
      s{<attr [^>]*name="android:[^>]*>}{ (my $t = $&) =~ s/\s+format="[^"]*"//; $t }ge;' {} +
    res+=(-S "$dir/res")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
# androidx.core reads this field on SDK 35 when a colour state list inflates.
sed -i 's/\(int ColorStateListItem_lStar *= *\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/' \
  "$gen/androidx/core/R.java"
