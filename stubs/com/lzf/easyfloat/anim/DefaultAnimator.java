// Stand-in for EasyFloat (JitPack only): the default show/hide animation (none here).
package com.lzf.easyfloat.anim;

public class DefaultAnimator {
}
