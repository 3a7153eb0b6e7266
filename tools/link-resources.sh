#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path,
# so this unpacks the AARs that maven-dependency-plugin copied to TARGET/aar/{main,test}, puts their
# classes into TARGET/classes (test AARs into TARGET/test-classes), and links the app's resources
# with theirs through Debian's aapt: R classes for the app and each library package, and the
# resources apk that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for kind in main test; do
  classes=$target/classes
  [[ $kind == test ]] && classes=$target/test-classes
  for aar in "$target/aar/$kind"/*.aar; do
    [[ -e $aar && ! ( $kind == test && -e $target/aar/main/${aar##*/} ) ]] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$classes"
    [[ $kind == main ]] || continue
    [[ -d $dir/res ]] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
PROPS
