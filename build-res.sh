#!/usr/bin/env bash
# Build step run by maven-antrun (generate-sources): unpacks every AAR that maven-dependency copied to
# target/aar (classes into target/classes, resources for aapt), compiles the resources with Debian's aapt
# into R.java for the app and each library package, tells Robolectric where they are, and builds the
# native stand-in libcherry.so (stubs/native) into target/native.
set -euo pipefail
java_home=${1:-${JAVA_HOME:-/usr/lib/jvm/default-java}}
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/native"
res_args=()
pkgs=(com.renbevia com.voiceprj androidx.databinding.library)
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then   # aapt 1 can't read these three forms
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # material's R must not be generated: the app holds com.google.android.material.R$dimen itself
  if [ -d "$dir/res" ] && [ "$pkg" != com.google.android.material ]; then
    res_args+=(-S "$dir/res"); pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/app.ap_" --extra-packages "$extra"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=dream.tube
PROPS
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$t/native/libcherry.so" stubs/native/cherry.c
