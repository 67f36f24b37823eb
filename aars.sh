#!/bin/bash
# Run by the pom in generate-sources: unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes into target/classes (test-scope ones into target/test-classes), compiles the
# app's and the libraries' resources with aapt into R.java and target/resources.ap_, gives each
# library package an R that extends the app's, and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
app=com.talvobex.design.latest
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") x="$t/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$x" && unzip -qo "$aar" -d "$x"
  out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$scope" = test ] && continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  if [ -d "$x/res" ]; then
    # aapt 1 reads <id name="x"/> only in the <item type="id"> form.
    grep -rlZ '<id name=' "$x/res" | xargs -0 -r sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g'
    res+=(-S "$x/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
r="$t/generated-sources/r/${app//.//}/R.java"
sed -i 's/public static final class/public static class/' "$r"
kinds=$(sed -n 's/.*public static class \([a-z]*\) {/\1/p' "$r")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$t/generated-sources/r/${p//.//}"
  { echo "package $p; public final class R {"
    for k in $kinds; do echo "public static class $k extends $app.R.$k {}"; done
    echo "}"; } > "$t/generated-sources/r/${p//.//}/R.java"
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$app" \
  > "$t/test-classes/com/android/tools/test_config.properties"
