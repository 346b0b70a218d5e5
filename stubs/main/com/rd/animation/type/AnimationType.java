// Stand-in for pageindicatorview's (com.rd) AnimationType: the animation kinds of the indicator.
package com.rd.animation.type;

public enum AnimationType {
    WORM
}
