/*
 * Notifies a listener after TestTypeView saves the LCD and chart choice.
 */
package com.dorrera.cv7600sdkcut;

public interface TestTypeViewCallback {
    void update();
}
