#!/usr/bin/env bash
# Puts into the local Maven repository what Maven Central doesn't serve but the npm registry does:
# React Native's Android archive (npm's react-native package ships it under android/).
set -euo pipefail
RN=0.63.3
repo="$HOME/.m2/repository"
if [ ! -f "$repo/com/facebook/react/react-native/$RN/react-native-$RN.aar" ]; then
  tmp=$(mktemp -d)
  (cd "$tmp" && npm pack -q "react-native@$RN" >/dev/null && tar xzf "react-native-$RN.tgz" \
    "package/android/com/facebook/react/react-native/$RN/react-native-$RN.aar")
  mvn -q -B install:install-file -Dfile="$tmp/package/android/com/facebook/react/react-native/$RN/react-native-$RN.aar" \
    -DgroupId=com.facebook.react -DartifactId=react-native -Dversion=$RN -Dpackaging=aar -DgeneratePom=true
  rm -rf "$tmp"
fi
