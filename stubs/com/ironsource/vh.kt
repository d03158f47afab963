// Stand-in for an obfuscated ironSource SDK item type (com.ironsource.vh), handed to v_2.k.
package com.ironsource

class vh
