// Stand-in for the Rocoo hot-fix tool's marker class: the code only names Hack.class in branches that never run.
package com.dodola.rocoo;

public class Hack {
}
