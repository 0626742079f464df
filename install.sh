#!/usr/bin/env bash
# Installs what a fresh machine lacks to build and test the app: Debian's aapt (makes R and the
# resource package) and android-framework-res (the framework resources aapt links against).
set -euo pipefail
if [ ! -x /usr/bin/aapt ] || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""
  [ "$(id -u)" -eq 0 ] || SUDO="sudo"
  $SUDO apt-get update
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y aapt android-framework-res
fi
