#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes on the class path, and makes R and target/resources.ap_ with
# Debian's aapt (packages aapt and android-framework-res).
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=com.google.android.exoplayer2:android.support.design
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        unzip -q -o "$a" -d "$d"
        dest=$t/classes
        case $d in */androidx.test.*) dest=$t/test-classes ;; esac
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
        done
        # support-compat and androidx.core both define these attrs: the later copy only refers to them.
        case $d in */com.android.support.support-compat-*)
            python3 - "$d/res/values/values.xml" <<'EOF'
import re, sys
path = sys.argv[1]
xml = open(path, encoding='utf-8').read()
names = 'fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle'
define = r'<attr (?:format="[^"]*" )?name="(%s)"(?: format="[^"]*")?(?:\s*/>|>.*?</attr>)' % names
def styleable(m):
    return re.sub(define, r'<attr name="\1"/>', m.group(0), flags=re.S)
xml = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, xml, flags=re.S)
xml = re.sub(r'\n\s*' + define, '', xml, flags=re.S)
open(path, 'w', encoding='utf-8').write(xml)
EOF
            ;;
        esac
    fi
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    fi
done

apk=$t/resources.ap_
if [ ! -f $apk ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $apk | head -n 1)" ]; then
    rm -rf $t/r-new
    mkdir -p $t/r-new
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
        -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
        -J $t/r-new --extra-packages "$pkgs" -F $apk
    # Only changed R files are copied, so an unchanged resource set recompiles nothing.
    (cd $t/r-new && find . -name R.java) | while read -r f; do
        if ! cmp -s "$t/r-new/$f" "$t/generated-sources/r/$f"; then
            mkdir -p "$(dirname "$t/generated-sources/r/$f")"
            cp "$t/r-new/$f" "$t/generated-sources/r/$f"
        fi
    done
fi
