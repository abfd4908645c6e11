#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR
# that target/aar.classpath lists: its classes go into target/classes and its res/ to aapt, which
# writes every R (app and libraries) and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r"
res=() packages=()
IFS=: read -ra aars < "$out/aar.classpath" || true  # the file has no final newline
for aar in "${aars[@]}"; do
  dir=$out/aars/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt 1 wants <item type="id"> where some AARs write <id>.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
