// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, JitPack only): called members only.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    ALL_TIME
}
