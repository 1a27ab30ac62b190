/*
 * Maps a pin to the text shown beside it. It tries, in order: the short function name of an
 * assigned configurable pin, a defined name that is not blank, the name of an input or output
 * action that is not the default, and finally the string form of getPin().
 */
package com.ur.polyscope.pin.iotab;

import com.ur.lang.StringUtils;
import com.ur.polyscope.pin.ConfigurableIOPin;
import com.ur.polyscope.pin.DefaultInputPinAction;
import com.ur.polyscope.pin.InputActionPin;
import com.ur.polyscope.pin.OutputActionPin;
import com.ur.polyscope.pin.actions.OutputPinAction;
import com.ur.polyscope.viewfacade.pin.Pin;

/**
 * Encapsulates logic for mapping pin to its name
 */
public class PinName {

  public String toLabel(Pin<?> pin) {
    String result = "";
    // An unassigned configurable pin skips this branch and goes on to the name and action checks
    // below.
    if (pin instanceof ConfigurableIOPin && !pin.isUnassigned()) {
      result = ((ConfigurableIOPin)pin).getShortFunctionName();
    } else if (!StringUtils.isNullOrOnlyWhitespace(pin.getDefinedName())) {
      result = pin.getDefinedName();
    }  else if (pin instanceof InputActionPin && ((InputActionPin)pin).
      getIOPinAction() != DefaultInputPinAction.INPUT_PIN_ACTION_NONE) {
      result = ((InputActionPin)pin).getIOPinAction().getShortFunctionName();
    } else if (pin instanceof OutputActionPin && ((OutputActionPin)pin).
      getOutputAction() != OutputPinAction.NONE) {
      result = ((OutputActionPin)pin).getOutputAction().getShortFunctionName();
    } else if (StringUtils.isNullOrOnlyWhitespace(result)) {
      // This branch is only reached when no earlier one matched, so result is still empty. For
      // example, an unnamed pin with no action shows the text of getPin().
      result = pin.getPin() + "";
    }
    // A null short function name from an earlier branch becomes an empty label here.
    return result == null ? "" : result;
  }
}
