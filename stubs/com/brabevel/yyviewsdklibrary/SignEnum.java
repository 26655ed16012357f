// Stand-in for the maker's view SDK (not available): names of the maker's signing keys. Only the name is
// kept here; no key or digest.
package com.brabevel.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
