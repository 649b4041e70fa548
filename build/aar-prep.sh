#!/usr/bin/env bash
# Puts the resolved AARs on the class path and links all resources with aapt v1.
# Args: main-aar-list test-aar-list classes-dir test-classes-dir gen-dir work-dir
#       no-R-packages (colon list: their committed R.java stays) framework-res.apk
set -euo pipefail
main_list=$1; test_list=$2; classes=$3; test_classes=$4; gen=$5; work=$6; no_r=$7; fw=$8
base=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$work" "$gen"; mkdir -p "$work/aar" "$work/res" "$gen" "$classes" "$test_classes"
IFS=: read -ra main_aars < "$main_list" || true
IFS=: read -ra test_aars < "$test_list" || true

unpack() { # aar dest-classes
  local name; name=$(basename "$1" .aar)
  mkdir -p "$work/aar/$name"; unzip -qo "$1" -d "$work/aar/$name"
  for jar in "$work/aar/$name/classes.jar" "$work/aar/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
  rm -f "$2/module-info.class" "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$base/src/main/res"); packages=()
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$classes"
  name=$(basename "$aar" .aar); dir="$work/aar/$name"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$work/res/$name"
    find "$work/res/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' {} +
    find "$work/res/$name" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$work/res/$name")
  fi
done
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":${main_aars[*]}:" in *"$aar"*) continue;; esac
  unpack "$aar" "$test_classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$work/app-res.apk"
IFS=: read -ra skip <<< "$no_r"
for p in "${skip[@]}"; do rm -rf "$gen/${p//.//}/R.java"; done

mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/app-res.apk
android_custom_package=com.garravan
PROPS
