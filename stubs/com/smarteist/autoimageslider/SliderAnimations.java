// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves:
// only the value the app uses (the stand-in does not animate).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
