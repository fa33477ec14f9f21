package calvatia.radiach;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SmokeTest {
    @Test
    void exposureRisesAtNoon() {
        TestGame.start();
        TestGame.tick(40);
        assertTrue(TestGame.player.getData(ModAttachments.EXPOSURE) > 100);
    }
}
