package com.velrania.medicalsupplies;

import android.content.Intent;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import org.junit.Test;
import static org.junit.Assert.assertEquals;

public class LoginSmokeTest extends AppTestBase {
    @Test
    public void supplierLogsIn() {
        Intent home = login(SUPPLIER, PASSWORD);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        launch(IndexActivity.class, home);
    }
}
