// Stand-in for Bluestack's banner frame.
package com.mngads.util;

public class MNGFrame {
}
