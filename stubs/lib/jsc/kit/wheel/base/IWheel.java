// Stand-in for the wheel picker library (jsc.kit.wheel.base.IWheel): an item a wheel shows; getShowText() gives its display text.
package jsc.kit.wheel.base;

public interface IWheel {
    String getShowText();
}
