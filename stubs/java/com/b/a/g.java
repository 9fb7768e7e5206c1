// Stand-in for the old Facebook SDK's dialog error (the project imports it under the obfuscated
// name com.b.a.g).
package com.b.a;

public class g extends Exception {
}
