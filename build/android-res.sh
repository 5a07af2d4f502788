#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path and
# packages the app's resources with the libraries' through Debian's aapt (v1), generating R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-res $T/aars $T/test-aars
for a in $T/aar-files/*.aar $T/test-aar-files/*.aar; do
  n=$(basename "$a" .aar); d=$T/aars/$n
  case "$a" in $T/test-aar-files/*) n=${n%%-[0-9]*}; d=$T/test-aars/$n;; esac
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
# AAR classes (and jars they bundle) into target/classes
for d in $T/aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
done
# arouter-api was built on the support library: its fragment routes get their arguments only once jetified
python3 build/jetify.py $T/classes/com/alibaba/android/arouter/launcher/_ARouter.class
# Library resources, rewritten where aapt v1 can't read what newer tools made
RES=() PKGS=()
for d in $T/aars/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the old support library is there for its classes only (ARouter checks its Fragment type)
  case "$p" in android.support.*|android.arch.*) continue;; esac
  [ -n "$p" ] && PKGS+=("$p")
  [ -d "$d/res" ] || continue
  if [ ! -d $T/aar-res/$n ]; then
    cp -r "$d/res" $T/aar-res/$n
    find $T/aar-res/$n -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find $T/aar-res/$n -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  RES+=(-S $T/aar-res/$n)
done
APP_PKGS=com.cydetra.lib_common:com.cydetra.match:com.cydetra.mine:com.cydetra.moduledata:com.cydetra.modulehome:com.cydetra.modulenew:com.cydetra.moduleres:com.app.zy.mengtian.pro:com.example.lib_tydomain:com.uuzuche.lib_zxing:cn.jzvd
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx com.cydetra.main | sort -u | paste -sd:)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${RES[@]}" \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$APP_PKGS${EXTRA:+:$EXTRA}" -F $T/resources.ap_
# R classes compiled here, straight into target/classes: the decompiled R.java files in the tree share their paths
find $T/generated-sources/r -name R.java > $T/r-sources.txt
javac -nowarn -encoding UTF-8 --release 17 -d $T/classes @$T/r-sources.txt
# ARouter's route table: each @Route path with its class, which MainApplication hands to ARouter
# (ARouter's annotation processor rejects androidx fragments, and its dex scan finds nothing on a JVM)
grep -rlE '@Route\(' src/main/java --include=*.java | sort | while read -r f; do
  c=$(echo "${f#src/main/java/}" | sed 's#\.java$##; s#/#.#g')
  sed -n 's/.*@Route(path *= *"\([^"]*\)".*/\1/p' "$f" | head -1 | sed "s#\$# $c#"
done > $T/classes/arouter-routes.txt

