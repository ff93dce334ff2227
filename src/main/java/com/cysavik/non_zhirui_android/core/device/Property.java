/*
 * Describes one controllable property of a device type. pid goes into request keys, prop holds the
 * name LightDevice looks up, such as BRIGHT or CCT, and dataRange is a JSON array that LightDevice
 * reads as min, max and step. The fields are public and are set by one of two constructors.
 */
package com.cysavik.non_zhirui_android.core.device;

public class Property {
    public String id;
    public String type;
    public String pid;
    public String propType;
    public String prop;
    public String dataType;
    public String format;
    public String dataRange;
    public String unit;

    /**
     * The arguments come in a different order from the fields: dataType before prop, and dataRange
     * before format.
     */
    public Property(
            String id,
            String type,
            String pid,
            String propType,
            String dataType,
            String prop,
            String dataRange,
            String format,
            String unit
    ) {
        this.id = id;
        this.type = type;
        this.pid = pid;
        this.propType = propType;
        this.dataType = dataType;
        this.prop = prop;
        this.dataRange = dataRange;
        this.format = format;
        this.unit = unit;
    }

    /**
     * Leaves id, type, dataType, format and unit null.
     */
    public Property(
            String pid,
            String propType,
            String prop,
            String dataRange
    ) {
        this.pid = pid;
        this.propType = propType;
        this.prop = prop;
        this.dataRange = dataRange;
    }

    @Override
    public String toString(){
        return
                "'" + id + "','" +type+ "','" +pid+ "','" +propType+ "','" +dataType+"','" +prop+"','" +dataRange+"','" +format+"','" +unit+
                "'";
    }
}
