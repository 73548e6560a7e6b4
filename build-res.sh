#!/usr/bin/env bash
# Unpacks the AARs onto the class path and links the app's and the AARs' resources with Debian's aapt.
# Args: <basedir> <build dir> <framework-res.apk> <android-all jar> <server base URL> <Qiniu upload base URL>
set -euo pipefail
base=$1; out=$2; fw=$3; androidall=$4; server=$5; qiniu=$6
gen=$out/generated-sources/r; sup=$out/framework-supplement; appres=$out/app-res
mkdir -p "$out/classes" "$out/test-classes" "$gen"
# 0. the app's res, with the server base filtered into the URL strings (values/urls.xml: ${server.base}, ${qiniu.base})
rm -rf "$appres"; cp -r "$base/src/main/res" "$appres"
find "$appres" -path '*/values*' -name '*.xml' -exec sed -i -e "s#\${server.base}#$server#g" -e "s#\${qiniu.base}#$qiniu#g" {} +
# 1. AAR classes -> target/classes (test-only AARs -> target/test-classes); collect res, R packages
res=(-S "$appres"); pkgs=()
for aar in "$out"/aars/*.aar "$out"/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}; dest=$out/classes
  case $aar in "$out"/aars-test/*) dest=$out/test-classes ;; esac
  rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" ; fi
  done
  [ "$dest" = "$out/classes" ] || continue
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # aapt v1 wants an id declared before a layout names it: declare each on first use
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # API 31's dynamic system colours are not in Debian's framework (API 29): a plain grey stands in
    find "$d/res" -name '*.xml' -exec sed -i 's#@android:color/system_[a-z0-9_]*#\#ff808080#g' {} +
    # aapt2's <macro> (material): inline each @macro/NAME reference, then drop the definitions
    if grep -rqs '<macro ' "$d/res"; then
      perl -e 'my %m; for my $f (@ARGV) { open my $h, "<", $f; local $/; my $t = <$h>;
          while ($t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $m{$1} = $2 } }
        for my $f (@ARGV) { open my $h, "<", $f; local $/; my $t = <$h>; close $h;
          for (1..5) { $t =~ s{\@macro/([\w.]+)}{$m{$1}}g }
          $t =~ s{<macro name="[^"]+">[^<]*</macro>}{}g;
          open $h, ">", $f; print $h $t }' $(grep -rlsE '<macro |@macro/' "$d/res")
    fi
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# 2. framework supplement: android:attr of API 30-35 (android.R$attr of android-all) at their real IDs
rm -rf "$sup"; mkdir -p "$sup/res/values"
last=$(aapt dump resources "$fw" 2>/dev/null | sed -n 's/.*spec resource 0x\(0101[0-9a-f]*\) android:attr\/.*/\1/p' | tail -1)
unzip -q -o "$androidall" 'android/R$attr.class' -d "$sup"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$sup/AndroidManifest.xml"
javap -constants -cp "$sup" 'android.R$attr' | awk -v last=$((16#$last)) '
  BEGIN { print "<resources>" }
  /public static final int / { v = $7; sub(";", "", v); if (v + 0 > last)
    printf "<attr name=\"%s\"/><public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $5, $5, v }
  END { print "</resources>" }' > "$sup/res/values/public.xml"
aapt package -f -x -M "$sup/AndroidManifest.xml" -S "$sup/res" -F "$sup/framework-supplement.apk"
# 3. link app + AAR resources -> target/app.ap_ and R.java for the app and every library package
# R of the stand-in SDKs whose ids the code names (io.rong.imkit.R.id.tv_title, com.kwad.sdk.R.id.content)
pkgs+=(io.rong.imkit com.kwad.sdk)
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's assets (the icon font) go into the same package
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
echo "aapt: ${#res[@]} -S args, ${#pkgs[@]} library R packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" -I "$sup/framework-supplement.apk" "${res[@]}" \
  -J "$gen" -F "$out/app.ap_" --extra-packages "$extra" "${assets[@]}" \
  2> >(grep -v -E 'entry count inconsistent|is beyond type entryCount' >&2)
