// Stand-in for the smarttop address picker library (com.smarttop.library), which no registry
// serves: a small working replacement built in code, with no resources of its own.
package com.smarttop.library.bean;

public class Province {
    public String name;

    public Province(String name) {
        this.name = name;
    }
}
