// Stand-in (stubs/) for the game's ConfirmLinkScreen: Open or Cancel.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_407 extends class_437 {
  private final BooleanConsumer callback;
  private final String link;

  /**
   * linkTrusted is ignored; the game warns when it is false.
   */
  public class_407(BooleanConsumer callback, String link, boolean linkTrusted) {
    super(class_2561.method_43470("Open this link?"));
    this.callback = callback;
    this.link = link;
  }

  @Override
  protected void method_25426() {
    // The game also offers a button that copies the link.
    method_37063(new class_4185(field_22789 / 2 - 105, field_22790 / 2, 100, 20, class_2561.method_43470("Open"), b -> callback.accept(true), class_4185.field_40754));
    method_37063(new class_4185(field_22789 / 2 + 5, field_22790 / 2, 100, 20, class_2561.method_43470("Cancel"), b -> callback.accept(false), class_4185.field_40754));
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    context.method_27534(field_22793, field_22785, field_22789 / 2, 60, 0xFFFFFFFF);
    context.method_27534(field_22793, class_2561.method_43470(link), field_22789 / 2, 80, 0xFFA0A0FF);
    super.method_25394(context, mouseX, mouseY, delta);
  }
}
