#!/bin/sh
# Run by Maven (antrun, generate-sources) after dependency:copy-dependencies put every AAR in $1/aar/
set -e
T=${1:-target} res= pkgs=
for a in $T/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  # Android 10's aapt knows no <id name=".."/> and no format on an android: attr in a declare-styleable
  [ -d "$d"/res/values ] && sed -i -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#' \
    -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' "$d"/res/values/values.xml
  # classes onto the compile and test class path (androidx.test:monitor too)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d"/res ] && res="$res -S $d/res"
  # a library with a non-empty R.txt has classes that read its own R
  [ -s "$d"/R.txt ] && pkgs="$pkgs:$(sed -n '/<!--/!s/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml)"
done
mkdir -p $T/r $T/test-classes/com/android/tools
# app res first (wins), libraries' res as overlays; one R.java per package, same ids everywhere
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r --extra-packages "cn.daltaro.zldkj.voice2textbaselibrary${pkgs}" -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOP
