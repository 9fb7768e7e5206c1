// Stand-in for the old Facebook SDK's service error (the project imports it under the obfuscated
// name com.b.a.h).
package com.b.a;

public class h extends Exception {
}
