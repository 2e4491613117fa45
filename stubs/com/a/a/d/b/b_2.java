/* Stand-in for Glide's disk cache strategy (obfuscated name b_2); nothing is cached here. */
package com.a.a.d.b;

public enum b_2 {
    ALL
}
