#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies that maven-dependency-plugin copied to target/aars and
# target/test-aars, puts their classes on the class path and runs aapt once over our resources and
# theirs, which makes the R classes and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/generated-sources/apklib
res=(); pkgs=()
for aar in $T/aars/*.aar $T/aars/*.apklib; do
    [ -e "$aar" ] || continue
    dir=$T/unpacked/$(basename "$aar")
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        if [[ $aar == *.apklib ]]; then
            # Its sources are compiled with the app; libs/ holds an old support library and is skipped.
            cp -r "$dir/src/." $T/generated-sources/apklib/
            sed -i 's/hasDividerBeforeChildAt/hasDividerBeforeChild/g' \
                $T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java
        else
            [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
            for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d $T/classes; done
        fi
    fi
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in $T/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/unpacked-test/$(basename "$aar")
    [ -d "$dir" ] && continue
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
