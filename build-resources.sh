#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt2 into target/resources.ap_, keeping every id of the
# committed R.java (which stays the R that is compiled), and writes the file by which Robolectric
# finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
out=target/res
rm -rf "$out" && mkdir -p "$out/gen" target/test-classes/com/android/tools
awk '/static final class/ {t = $5} /static final int/ {sub(";", "", $NF); printf "com.renratro.android.mobilebackup.uscc:%s/%s = 0x%08x\n", t, $5, $NF}' \
    src/main/java/com/renratro/android/mobilebackup/uscc/R.java | sort > "$out/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$out/res.flata"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --stable-ids "$out/stable-ids.txt" --java "$out/gen" -o target/resources.ap_ "$out/res.flata"
# Every resource that R.java names must keep its committed id (strings only layouts use are not in R).
awk '/static final class/ {t = $5} /static final int [^\[]*=/ {split($5, a, "[=;]"); printf "com.renratro.android.mobilebackup.uscc:%s/%s = %s\n", t, a[1], a[2]}' \
    "$out"/gen/com/renratro/android/mobilebackup/uscc/R.java | sort | awk 'NR == FNR {named[$1]; next} $1 in named' "$out/stable-ids.txt" - > "$out/linked-ids.txt"
if [ -n "$(comm -23 "$out/linked-ids.txt" "$out/stable-ids.txt")" ]; then
  echo "resource ids differ from R.java:"; comm -23 "$out/linked-ids.txt" "$out/stable-ids.txt"; exit 1
fi
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.renratro.android.mobilebackup.uscc
PROPS
