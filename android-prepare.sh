#!/usr/bin/env bash
# Android glue for a Maven + Robolectric build (run by exec-maven-plugin in generate-sources).
#  1. unpack the AARs that maven-dependency-plugin copied to target/aar/{main,test}:
#     classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test);
#  2. aapt: app res + every AAR's res (overlays) + assets -> target/android/resources.ap_,
#     R.java for the app package and each library package whose classes use its R;
#  3. write com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
set -euo pipefail
BASE=${1:?usage: android-prepare.sh BASEDIR BUILDDIR}
OUT=${2:?usage: android-prepare.sh BASEDIR BUILDDIR}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MAIN=$BASE/src/main
WORK=$OUT/android
GEN=$OUT/generated-sources/aapt

# Debian's aapt (v10) and the framework resources it compiles against.
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-prepare: installing aapt android-framework-res" >&2
    mkdir -p "$OUT"
    { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends \
        aapt android-framework-res; } > "$OUT/apt.log" 2>&1 || { cat "$OUT/apt.log" >&2; exit 1; }
  else
    echo "android-prepare: need Debian packages: apt-get install aapt android-framework-res" >&2
    exit 1
  fi
fi

manifest_package() { tr '\n' ' ' < "$1" | sed -n 's/.*package="\([^"]*\)".*/\1/p'; }

rm -rf "$WORK" "$GEN"
mkdir -p "$WORK" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

RES=(-S "$MAIN/res")
EXTRA=()
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$WORK/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    # a library needs an R class when its own bytecode references <pkg>/R$...
    # (grep -c, not -q: -q would SIGPIPE unzip and fail the pipe under pipefail)
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null; then
      [[ " ${EXTRA[*]-} " == *" $pkg "* ]] || EXTRA+=("$pkg")
    fi
  done
done

ASSETS=(); [ -d "$MAIN/assets" ] && ASSETS=(-A "$MAIN/assets")
EXTRA_ARG=(); [ ${#EXTRA[@]} -gt 0 ] && EXTRA_ARG=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")")

AAPT=(aapt package -f -m --auto-add-overlay
  -M "$MAIN/AndroidManifest.xml"
  -I "$FRAMEWORK"
  "${RES[@]}" "${ASSETS[@]}"
  -J "$GEN" "${EXTRA_ARG[@]}"
  -F "$WORK/resources.ap_")
printf '%q ' "${AAPT[@]}" > "$WORK/aapt.cmd"
"${AAPT[@]}" > "$WORK/aapt.log" 2>&1 || { cat "$WORK/aapt.log" >&2; exit 1; }

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$WORK/resources.ap_
android_custom_package=$(manifest_package "$MAIN/AndroidManifest.xml")
PROPS
