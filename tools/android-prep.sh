#!/usr/bin/env bash
# Called by Maven (maven-antrun-plugin, generate-sources).
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar-files/
#     into target/aars/<artifactId>/ and merges its classes.jar (+ libs/*.jar)
#     into target/classes, so they are on the compile AND test classpath;
#  2. runs Debian's aapt over app res + every AAR's res, writing R.java for the
#     app package, each AAR package that has resources, and $EXTRA_PACKAGES,
#     plus target/resources.ap_ (binary resources for Robolectric).
set -euo pipefail
BASE=${1:?usage: android-prep.sh <basedir> [extra:packages]}
EXTRA=${2:-}
T="$BASE/target"
AARF="$T/aar-files"
AARS="$T/aars"
CLASSES="$T/classes"
GEN="$T/generated-sources/aapt"
APK="$T/resources.ap_"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

x() { # unzip $1 into $2 (unzip if present, else the JDK's jar tool)
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}

# ---- 1. AARs ---------------------------------------------------------------
# target/aar-files/      : AARs of scope compile+runtime  -> classes to target/classes, res to aapt
# target/aar-files-test/ : all AARs incl. test scope      -> test-only ones' classes to target/test-classes
mkdir -p "$AARS" "$CLASSES" "$T/test-classes"
MAIN_AARS=()
unpack() { # $1 = aar file, $2 = where its classes go
  local f=$1 n d; n=$(basename "$f" .aar); d="$AARS/$n"
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; x "$f" "$d"
    # aapt 1 does not know the <id name=".."/> shorthand used by newer AARs
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    touch "$d/.unpacked"
  fi
  # (re)merge classes every time: cheap, and survives a deleted target/classes
  [ -f "$d/classes.jar" ] && x "$d/classes.jar" "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$2"; done
  return 0
}
for f in "$AARF"/*.aar; do
  [ -e "$f" ] || continue
  unpack "$f" "$CLASSES"; MAIN_AARS+=("$(basename "$f" .aar)")
done
for f in "$T/aar-files-test"/*.aar; do
  [ -e "$f" ] || continue
  [ -e "$AARF/$(basename "$f")" ] && continue          # already a main AAR
  unpack "$f" "$T/test-classes"
done

# ---- 2. aapt ---------------------------------------------------------------
# fixed ids from the tables, for the resources that exist
python3 "$BASE/tools/public-ids.py" "$BASE" "$BASE/src/main/res" "$T/generated-res"
RES=(-S "$BASE/src/main/res" -S "$T/generated-res")
PKGS=()
[ -n "$EXTRA" ] && PKGS+=("$EXTRA")
for n in "${MAIN_AARS[@]}"; do
  d="$AARS/$n"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then     # library has resources -> its code uses <pkg>.R
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

# skip when nothing changed since the last run
if [ -f "$APK" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$MANIFEST" "$AARS" "$BASE/tools" \
     "$BASE/src/main/java/com/cs/bd/dalnetro/sdk" -newer "$APK" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
# framework attrs newer than API 29 (android:lStar ...), see tools/android-ext/
EXT=()
if [ -d "$BASE/tools/android-ext" ]; then
  "$AAPT" package -f -x -M "$BASE/tools/android-ext/AndroidManifest.xml" -S "$BASE/tools/android-ext/res" \
    -F "$T/android-ext.apk"
  EXT=(-I "$T/android-ext.apk")
fi
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" "${EXT[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$APK"
