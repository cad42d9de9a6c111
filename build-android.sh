#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support library AARs that the
# dependency plugin copied, puts their classes on the class paths, compiles the
# resources with Debian's aapt into R.java and target/resources.ap_, and writes
# the config that Robolectric reads.
set -eu
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
resdirs=() packages=()
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  mkdir -p "$classes"
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]   # 11: a jar with no classes
    done
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case " ${packages[*]-} " in *" $pkg "*) ;; *) packages+=("$pkg");; esac
  done
done
mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
config=$T/test-classes/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ixlavio.pos
EOF
