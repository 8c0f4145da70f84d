#!/usr/bin/env bash
# Does for Maven what Android's Gradle plugin does: explodes the AARs that Maven copied into
# target/aars, puts their classes where javac and surefire see them, links the app's resources with
# every AAR's through Debian's aapt (aapt1) into target/resources.ap_, which Robolectric loads, and
# writes the R classes of the library packages.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/link $T/generated-sources/r
mkdir -p $T/aar $T/link $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

explode() {  # $1: a folder of AARs, $2: where their classes go
    for aar in "$1"/*.aar; do
        dir=$T/aar/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2"; fi
        done
        rm -f "$2/module-info.class"
    done
}
explode $T/aars/main $T/classes
explode $T/aars/test $T/test-classes

# aapt1 reads neither <id name=…/> nor a format on a framework attr inside declare-styleable, and
# wants a library layout's ids declared with @+id.
libs=()
for aar in $T/aars/main/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] || continue
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\([^>]*\)/>#<item type="id" name="\1"\2/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$dir/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    libs+=("$dir")
done

res=()
for dir in "${libs[@]}"; do res+=(-S "$dir/res"); done
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $T/link --output-text-symbols $T/link -F $T/resources.ap_

java build/LinkedResources.java $T/resources.ap_ $T/link/R.txt $T/generated-sources/r "${libs[@]}"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.brarotra.mm
PROPS
