package com.quavovo.event.payload;

/**
 * Event carrying three positional strings, first, second and third, whose meaning is not fixed
 * here.
 */
public class ThreeStringEvent extends Event {
    public String first;
    public String second;
    public String third;

    public ThreeStringEvent(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
