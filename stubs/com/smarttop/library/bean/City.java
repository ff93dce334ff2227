// Stand-in for the smarttop address picker library (com.smarttop.library), which no registry
// serves: a small working replacement built in code, with no resources of its own.
package com.smarttop.library.bean;

public class City {
    public String name;

    public City(String name) {
        this.name = name;
    }
}
