package com.ralvelia.universal;

// SCAFFOLD: compile-only placeholder, replaced by the real class before the work lands.
final class Forge1211Adapter {
}
