// Stand-in for the image loader's context type that the transformations take (its build is not here
// under this name): it has no members that the code calls.
package com.bumptech.glide;

public class f {
}
