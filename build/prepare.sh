#!/usr/bin/env bash
# Build steps that Maven has no plugin for, called from pom.xml:
#   prepare.sh resources  (generate-sources) the AARs' classes onto the class paths, R and the resource package by aapt,
#                         and Robolectric's test_config.properties;
#   prepare.sh stage      (process-sources) a copy of src/main/java less build/excluded-sources.txt, under target/staged.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=target
SRC=src/main/java

stage() {
  local stage=$T/staged/java
  rm -rf "$stage"; mkdir -p "$stage"
  (cd $SRC && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/staged/all.txt
  { grep -v '^[[:space:]]*#' build/excluded-sources.txt 2>/dev/null || true; } | sed '/^[[:space:]]*$/d' | sort -u > $T/staged/excluded.txt
  comm -23 $T/staged/all.txt $T/staged/excluded.txt > $T/staged/in.txt
  # paths are taken literally (many hold '$'); hard links keep it fast
  (cd $SRC && tr '\n' '\0' < "$ROOT/$T/staged/in.txt" | xargs -0 -r cp -l --parents -t "$ROOT/$stage")
  echo "staged $(wc -l < $T/staged/in.txt) of $(wc -l < $T/staged/all.txt) source files"
}

resources() {
  mkdir -p $T/aar-classes $T/test-classes $T/generated-sources/r
  local changed=
  local res=(-S src/main/res) pkgs=()
  for a in $T/aar/*.aar; do
    local d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
    # test-only AARs (androidx.test, which Robolectric brings) go on the test class path alone
    local out=$T/aar-classes
    case $(basename "$d") in androidx.test*) out=$T/test-classes ;; esac
    if [ ! -e "$d/.unpacked" ] || [ "$d/classes.jar" -nt "$d/.unpacked" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }; done
      touch "$d/.unpacked"
      changed=1
    fi
    [ "$out" = $T/test-classes ] && continue
    # androidx 1.0 repeats the support library 28's resources under other packages: its R comes from the support's
    case $(basename "$d") in androidx.*) ;; *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res") ;; esac
    [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
  if [ -n "$changed" ] || [ ! -f $T/aar-classes.jar ]; then
    rm -f $T/aar-classes.jar
    jar cf $T/aar-classes.jar -C $T/aar-classes .
  fi
  # every other package whose R the code imports
  pkgs+=($({ grep -rhoE '^import [A-Za-z0-9_.]+\.R;?[[:space:]]*$' $SRC stubs 2>/dev/null || true; } | sed -E 's/^import //; s/\.R;?[[:space:]]*$//' | sort -u))
  # and every package whose R the code names in full (com.dianping.titans.R.id.x)
  pkgs+=($({ grep -rhoE '\b(com|dianping)\.[a-z0-9_]+(\.[a-z0-9_]+)*\.R\.[a-z]+\.' $SRC stubs 2>/dev/null || true; } | sed -E 's/\.R\.[a-z]+\.$//' | sort -u))
  local main=com.sankuai.meituan.merchant
  local extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$main" | sort -u | paste -sd: -)
  local gen=$T/r-tmp.$$
  rm -rf "$gen"; mkdir -p "$gen" src/main/res
  local assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "$extra" -F $T/resources.ap_.tmp
  mv $T/resources.ap_.tmp $T/resources.ap_
  # replace only what changed, so that a build running beside this one never reads a half-written R
  (cd "$gen" && find . -name '*.java') | while read -r f; do
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"
    cmp -s "$gen/$f" "$T/generated-sources/r/$f" || cp "$gen/$f" "$T/generated-sources/r/$f"
  done
  (cd $T/generated-sources/r && find . -name '*.java') | while read -r f; do
    [ -f "$gen/$f" ] || rm -f "$T/generated-sources/r/$f"
  done
  rm -rf "$gen"
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$ROOT/$T/resources.ap_
android_custom_package=$main
PROPS
}

"$1"
