#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AAR libraries (their classes onto the class path),
# links the app's and the libraries' resources with Debian's aapt into target/app.ap_, writes R
# for the app and for each library package that reads its own R, and points Robolectric at the
# resource package. Usage: android-res.sh <target dir>
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN" "$T/rtxt" "$T/ids"
mkdir -p "$T/aar" "$GEN" "$T/rtxt" "$T/ids/values" "$T/classes" "$T/test-classes/com/android/tools"

unpack() { # $1 aar dir, $2 where its classes go
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"

# What aapt v1 rejects in these libraries, mended on the unpacked copy.
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 |
  xargs -0 sed -i -E -e 's#<id name="([^"]+)"[ ]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T"/aar/*/res "$B/src/main/res" | sed 's#@+id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$T/ids/values/ids.xml"

libs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && libs+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${libs[@]}" -S "$T/ids" -A "$B/src/main/assets" \
  -J "$GEN" --output-text-symbols "$T/rtxt" -F "$T/app.ap_"

# R of one package from R.txt lines, with the app's final ids: rjava <package> <R.txt lines file>
rjava() {
  local dir=$GEN/${1//.//}
  mkdir -p "$dir"
  awk 'NR==FNR { app[$2" "$3] = $0; next } ($2" "$3) in app { print app[$2" "$3] }' "$T/rtxt/R.txt" "$2" |
    sort -k2,2 -k3,3 | awk -v pkg="$1" '
      BEGIN { printf "package %s;\n\npublic final class R {\n", pkg }
      $2 != type { if (type != "") print "  }"; type = $2; printf "  public static final class %s {\n", type }
      { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
        printf "    public static final %s %s = %s;\n", $1, $3, ($1 == "int[]") ? "new int[] " v : v }
      END { if (type != "") print "  }"; print "}" }' > "$dir/R.java"
}
for d in "$T"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -e "$GEN/${pkg//.//}/R.java" ] || rjava "$pkg" "$d/R.txt"
done
echo 'int string app_name 0' > "$T/rtxt/litepal.txt"
rjava org.litepal "$T/rtxt/litepal.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=cleaning.master.three
EOF
