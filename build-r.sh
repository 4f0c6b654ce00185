set -e
T=target; RES=""; PKGS=""
for f in $T/aars/*.aar; do
  a=$T/aar/$(basename $f .aar); mkdir -p $a; (cd $a && jar xf ../../../$f)
  (cd $T/classes && jar xf ../../$a/classes.jar)
  [ -d $a/res ] && RES="$RES -S $a/res"
  [ -s $a/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${PKGS#:} -F $T/resources.ap_
