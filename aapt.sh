#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar, puts its classes in target/classes, and has aapt
# make R for the app and each library package, and the resource apk that Robolectric reads.
set -e
S=; P=
for a in target/aar/*.aar; do
	d=${a%.aar}
	unzip -qo "$a" -d "$d"
	[ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d target/classes
	[ ! -d "$d/res" ] || S="$S -S $d/res"
	P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -J target/r -F target/app.apk
