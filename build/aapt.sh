#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs (their classes go to target/classes for javac and
# surefire), makes R and target/resources.ap_ from src/main/res and the AARs' res with Debian's aapt, and
# builds the stub server's APKs from the manifests in stubs/server/apks.
set -euo pipefail
fw=/usr/share/android-framework-res/framework-res.apk
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/stub-apks
res=()
pkgs=()
for f in $t/aar-files/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
  if [ -f "$d/R.txt" ] && [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $fw -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
for m in stubs/server/apks/*/AndroidManifest.xml; do
  aapt package -f -M "$m" -I $fw -F "$t/stub-apks/$(basename "$(dirname "$m")").apk"
done
