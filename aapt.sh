#!/usr/bin/env bash
# Links src/main/res and src/main/assets into target/resources.ap_ (the apk Robolectric loads),
# giving each resource the id that the hand-written R.java holds. aapt2's own R is not used.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aapt
rm -rf "$out" && mkdir -p "$out"

# R.java's "class TYPE { int NAME=0x7f...; }" becomes "com.belmetix.mainshiti:TYPE/NAME = 0x7f..."
awk '/static final class/ { type = $5 }
     /static final int / { split($5, kv, "="); sub(/;.*/, "", kv[2]);
                           print "com.belmetix.mainshiti:" type "/" kv[1] " = " kv[2] }' \
    src/main/java/com/belmetix/mainshiti/R.java > "$out/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link "$out/res.zip" --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    --stable-ids "$out/stable-ids.txt" -A src/main/assets -o target/resources.ap_
