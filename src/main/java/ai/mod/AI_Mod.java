/*
 * Common entry point that logs one startup line and holds the MOD_ID and shared LOGGER that the
 * client code also uses.
 */
package ai.mod;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AI_Mod implements ModInitializer {
	public static final String MOD_ID = "illcalibour_ai_chat";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Illcalibour's AI Chat initialized.");
	}
}
