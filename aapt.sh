#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes and links the resources with aapt2:
# makes com.competize.bowlschat.R and the libraries' R classes, and Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# These R classes are committed in src/main/java: don't generate them again.
KEEP_R="androidx.cardview androidx.lifecycle.ktx androidx.lifecycle.viewmodel.ktx androidx.savedstate.ktx"
mkdir -p $T/aar $T/classes $T/res-zips $T/generated-sources/r $T/test-config/com/android/tools
pkgs=(); overlays=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'; done
    # The old support library's resources are the same as androidx core's: its R comes from those.
    case "$name" in support-*) ;; *) if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then aapt2 compile --dir "$dir/res" -o $T/res-zips/$name.zip; fi;; esac
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$pkg" in android.support.*) pkgs+=("$pkg"); continue;; esac
  [ -f $T/res-zips/$name.zip ] || continue
  overlays+=(-R $T/res-zips/$name.zip)
  case " $KEEP_R " in *" $pkg "*) ;; *) pkgs+=("$pkg");; esac
done
# Stand-ins in stubs/ and butterknife borrow ids from these R classes too.
# Numeric ids that the code holds keep their values.
ids=$T/stable-ids.txt
{
  for f in src/main/java/androidx/cardview/R.java src/main/java/androidx/lifecycle/ktx/R.java \
           src/main/java/androidx/lifecycle/viewmodel/ktx/R.java src/main/java/androidx/savedstate/ktx/R.java; do
    awk '/class [a-z]+ \{/ {t=$5} /static final int [A-Za-z0-9_]+ = [0-9]+;/ && t!="styleable" {gsub(";","",$NF); printf "com.competize.bowlschat:%s/%s = 0x%08x\n", t, $5, $NF}' "$f"
  done
  sed -n 's/.*final int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-f]*\);.*/com.competize.bowlschat:id\/\1 = \2/p' 'src/main/java/com/obvodor/footballtracker/R$id.java'
  sed -n 's/.*final int \([A-Za-z0-9_]*\) *= *\(0x[0-9a-f]*\);.*/com.competize.bowlschat:dimen\/\1 = \2/p' 'src/main/java/com/obvodor/footballtracker/R$dimen.java'
  echo "com.competize.bowlschat:drawable/ic_action_vector_edit = 0x7f080215"
  echo "com.competize.bowlschat:drawable/ic_notification = 0x7f0802cb"
} | sort -u -t= -k1,1 > $ids
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip
rm -rf $T/generated-sources/r/*
aapt2 link -o $T/app.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml -A src/main/assets --auto-add-overlay \
  --stable-ids $ids --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.facebook.login:com.stripe.android:butterknife" \
  $T/res-zips/app.zip "${overlays[@]}"
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/app.ap_
android_custom_package=com.competize.bowlschat
PROPS
