#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aars, puts their classes on the classpath,
# packages all resources with aapt into target/resources.ap_ with R.java for the app and each
# library, and makes the key pair that the stand-in server (stubs/server) uses for https.
set -e
target=target
aars=$target/aars
mkdir -p $target/classes $target/generated-sources/r
packages=()
resdirs=()
for aar in $aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 knows only the long form of an id declaration
    if [ -d "$dir/res/values" ]; then
        sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$dir"/res/values/*.xml
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $target/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resdirs[@]}" \
        -J $target/generated-sources/r -F $target/resources.ap_ --extra-packages "$extra" 2>&1); then
    echo "$out" >&2
    exit 1
fi
if [ ! -f $target/stub.jks ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=apps.example \
        -ext SAN=dns:apps.example -keystore $target/stub.jks -storepass changeit -keypass changeit 2>/dev/null
fi
