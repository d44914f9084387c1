#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by pom.xml in generate-sources, or by hand):
#  - unpacks the AARs that Maven copied to target/aars (SmartRefreshLayout jetified first, it is built
#    on the old support library) and puts their classes on the class path (target/classes; the
#    test-only ones in target/test-classes);
#  - links the app's res, stubs/res and every AAR's res with Debian's aapt v1, writing R.java for the
#    app and each library package and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_ONLY="monitor espresso-idling-resource"
MANIFEST=${MANIFEST:-src/main/AndroidManifest.xml}

mkdir -p $A/aar $A/jetified $T/classes $T/test-classes
if [ ! -f $A/unpacked.stamp ] || [ -n "$(find $T/aars -newer $A/unpacked.stamp -name '*.aar')" ]; then
    rm -rf $A/aar/*
    for aar in $T/aars/*.aar; do
        name=$(basename "$aar" .aar); name=${name%-[0-9]*}
        case $name in
            refresh-*)
                java -cp "$T/jetifier/*" scripts/Jetify.java "$aar" $A/jetified/$name.aar
                aar=$A/jetified/$name.aar ;;
        esac
        unzip -qo "$aar" -d $A/aar/$name
        dest=$T/classes
        case " $TEST_ONLY " in *" $name "*) dest=$T/test-classes ;; esac
        for jar in $A/aar/$name/classes.jar $A/aar/$name/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -d $dest -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]
        done
    done
    touch $A/unpacked.stamp
fi

# aapt v1 cannot read some newer forms in the libraries' values: rewrite a copy of each res folder.
rm -rf $A/res && mkdir -p $A/res
libs=() packages=()
for dir in $A/aar/*/; do
    name=$(basename "$dir")
    case " $TEST_ONLY " in *" $name "*) continue ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" $A/res/$name
        libs+=($A/res/$name)
    fi
done
python3 scripts/fix-res.py "${libs[@]}"

res=()
for d in src/main/res stubs/res; do [ -d $d ] && res+=(-S $d); done
for l in "${libs[@]}"; do res+=(-S "$l"); done
mkdir -p $T/generated-sources/r src/main/assets
IFS=: ; extra="${packages[*]}"; unset IFS
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M $MANIFEST "${res[@]}" -A src/main/assets \
    -I $FRAMEWORK --extra-packages "$extra" \
    -J $T/generated-sources/r -F $A/resources.ap_
# androidx.core reads ColorStateListItem_android_lStar, dropped above: it reads the app attr lStar.
find $T/generated-sources/r -name R.java -exec sed -i \
    's/^\( *public static \(final \)\?int ColorStateListItem_\)lStar\( *= *[0-9]*;\)$/&\n\1android_lStar\3/' {} +

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$A/resources.ap_
android_custom_package=com.example.ymt
EOF
