#!/usr/bin/env bash
# Runs in generate-sources (called from the pom). From the AARs that Maven copied to target/aars*/:
#  1. unpacks each AAR; merges its classes.jar (+ libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor); copies the app's and the AARs'
#     assets to target/android/assets (Robolectric's merged assets);
#  2. runs aapt v1: app res + every AAR's res -> target/android/resources.ap_ and R.java for the
#     packages that have no R.java of their own (the libraries', feature_common, feature_widget, net.sydalor.sdk);
#  3. makes the stub server's certificate for the names in stubs/hosts (target/stubs/stub.jks).
set -euo pipefail
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
ANDROID_ALL=${2:-}   # the android-all jar (for ids of framework attrs newer than API 29)
OWN_PKGS="torneren.android.feature_common:net.sydalor.sdk:com.torneren.android.feature_widget"
T=${PREP_TARGET:-target}
mkdir -p "$T/classes" "$T/test-classes" "$T/android" "$T/generated-sources/r" "$T/stubs"

if [ ! -s "$T/stubs/stub.jks" ] || [ stubs/hosts -nt "$T/stubs/stub.jks" ]; then
  rm -f "$T/stubs/stub.jks"
  SAN=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
  keytool -genkeypair -keystore "$T/stubs/stub.jks" -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" -ext "san=$SAN" >/dev/null 2>&1
fi

unpack() { # $1: dir with *.aar   $2: where the classes go
  local aar d j
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ] || [ ! -e "$2/.aar-classes" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$2"
      done
      touch "$d"
    fi
  done
  touch "$2/.aar-classes"
}
unpack "$T/aars" "$T/classes"
unpack "$T/aars-test" "$T/test-classes"

# merged assets for Robolectric: the app's own and every AAR's (e.g. threetenabp's time-zone data)
rm -rf "$T/android/assets" && mkdir -p "$T/android/assets"
for d in "$T"/aars/*/assets src/main/assets; do
  [ -d "$d" ] && cp -r "$d"/. "$T/android/assets"/
done

# up to date? (nothing newer than the resource apk among res, manifest, AARs, these tools)
if [ -f "$T/android/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets \
     "$T"/aars "$(dirname "$0")" -newer "$T/android/resources.ap_" -print -quit 2>/dev/null)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi

# make AAR resources digestible for aapt v1 (once per unpacked AAR)
[ -s "$T/android/fw-dump.txt" ] || aapt dump resources "$FW" > "$T/android/fw-dump.txt"
TOFIX=()
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && [ ! -e "$d/.res-fixed" ] && TOFIX+=("$d/res")
done
if [ ${#TOFIX[@]} -gt 0 ]; then
  python3 "$(dirname "$0")/fix-aar-res.py" "$T/android/fw-dump.txt" "${TOFIX[@]}"
  for r in "${TOFIX[@]}"; do touch "$r/../.res-fixed"; done
fi

RES=(); PKGS=()
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}"):$OWN_PKGS

# aapt v1 insists that attr is type 0x01 ("First type is not attr!"). public.xml puts attr
# at 0x7f04: build with types 01 and 04 swapped, then swap them back.
rm -rf "$T/generated-sources/r" "$T/android/app-res" && mkdir -p "$T/generated-sources/r"
cp -r src/main/res "$T/android/app-res"
PUB="$T/android/app-res/values/public.xml"
ATTR_T=$( [ -f "$PUB" ] && sed -n 's/.*type="attr"[^>]*id="0x7f\(..\).*/\1/p' "$PUB" | head -1 )
if [ -n "$ATTR_T" ] && [ "$ATTR_T" != "01" ]; then
  sed -i -e "s/id=\"0x7f01/id=\"0x7fXX/g" -e "s/id=\"0x7f$ATTR_T/id=\"0x7f01/g" -e "s/id=\"0x7fXX/id=\"0x7f$ATTR_T/g" "$PUB"
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S "$T/android/app-res" "${RES[@]}" \
  -A "$T/android/assets" \
  -I "$FW" \
  -F "$T/android/resources.ap_" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  --output-text-symbols "$T/android"
if [ -n "$ATTR_T" ] && [ "$ATTR_T" != "01" ]; then
  python3 "$(dirname "$0")/swap-res-type.py" 0x01 "0x$ATTR_T" "$T/android/resources.ap_" \
    "$T/android/R.txt" $(find "$T/generated-sources/r" -name R.java)
fi
# put API>29 android attrs that had to be dropped from styleables back into the R classes
cat "$T"/aars/*/.dropped-styleable-attrs 2>/dev/null | sort -u > "$T/android/dropped-styleable-attrs.txt"
python3 "$(dirname "$0")/patch-r-styleables.py" "$ANDROID_ALL" "$T/android/dropped-styleable-attrs.txt" \
  $(find "$T/generated-sources/r" -name R.java)
# The R.java files in src/main/java stay the R of their packages: drop aapt's for those.
(cd src/main/java && find . -name R.java) | while read -r r; do rm -f "$T/generated-sources/r/$r"; done
cp src/main/AndroidManifest.xml "$T/android/AndroidManifest.xml"
echo "android-prep: ${#PKGS[@]} AAR res dirs, R for: $EXTRA"
