/*
 * Confirm action of the register dialog, labelled with the register string. It marks the request
 * body with method REAL and passes it to the owning fragment's registerPackage2 with 1.
 */
package packagelist;

import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.ui.package_list.PackageFragment;
import com.seltevo.tv360.R;

import ui.ResetHelper;

/**
 * The confirm button of the register dialog: sends the same body again as the real registration.
 */
public final class RegisterConfirmItem extends ResetHelper {
    public final PackageFragment owner;
    public final RegisterRequestBody body;

    public RegisterConfirmItem(PackageFragment owner, RegisterRequestBody body) {
        this.owner = owner;
        this.body = body;
        this.labelRes = R.string.register;
    }

    @Override
    public void execute() {
        // The body is changed in place, so every holder of this same object sees method REAL
        // afterwards.
        body.setMethod("REAL");
        owner.registerPackage2(body, 1);
    }
}
